/*
 * A fixed row for the home ticker: the three strings are set once in the constructor and only read
 * through getters, since there are no setters.
 */
package cd.ddhdXinyongdai.model;

/**
 * 首页滚动条的一行：标题、副标题和时间
 */
public class ComplexItemEntity {
    private String title;
    private String secondTitle;
    private String time;

    public ComplexItemEntity(String title, String secondTitle, String time) {
        this.title = title;
        this.secondTitle = secondTitle;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public String getTime() {
        return time;
    }
}

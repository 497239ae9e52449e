/*
 * One progress entry held as three strings exactly as received, read only through getters.
 */
package cd.ddhdXinyongdai.model;

/**
 * 借款进度的一条：lineType "1" 或 "2"，showtime 时间，content 内容
 */
public class GetLoanOrdaleStateBeanData {
    public String lineType;
    public String showtime;
    public String content;

    public String getLineType() {
        return lineType;
    }

    public String getShowtime() {
        return showtime;
    }

    public String getContent() {
        return content;
    }
}

/*
 * Holds three strings, content, lineType and showTime, with plain accessors and a toString that
 * quotes each value.
 */
package cd.ddhdXinyongdai.model;

public class GetLoanOrdaleStateBeanDataLtvList {

    public String content;
    public String lineType;
    public String showTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    @Override
    public String toString() {
        // With content a, lineType 1 and showTime unset, this yields
        // GetLoanOrdaleStateBeanDataLtvList{content='a', lineType='1', showTime='null'}.
        return "GetLoanOrdaleStateBeanDataLtvList{" +
                "content='" + content + '\'' +
                ", lineType='" + lineType + '\'' +
                ", showTime='" + showTime + '\'' +
                '}';
    }
}

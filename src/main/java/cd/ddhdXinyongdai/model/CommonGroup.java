/*
 * Coded fields in other models hold a dkey; the matching dvalue is what the user sees.
 */
package cd.ddhdXinyongdai.model;

/**
 * 字典项：dkey 为提交给服务器的值，dvalue 为显示的文字
 */
public class CommonGroup {
    public String dkey;
    public String dvalue;

    public String getDkey() {
        return dkey;
    }

    public String getDvalue() {
        return dvalue;
    }
}

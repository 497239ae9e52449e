/*
 * Three address strings, certifyPhoto, idcard1 and idcard2, each read through its own getter.
 */
package cd.ddhdXinyongdai.model.bean;

/**
 * 图片资料的三张图片地址，未上传时为空
 */
public class GetPicInfoBeanData {
    public String certifyPhoto;
    public String idcard1;
    public String idcard2;

    public String getCertifyPhoto() {
        return certifyPhoto;
    }

    public String getIdcard1() {
        return idcard1;
    }

    public String getIdcard2() {
        return idcard2;
    }
}

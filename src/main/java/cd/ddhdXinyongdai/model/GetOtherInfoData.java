/*
 * One album: its name and the list of picture addresses, both as given by the server.
 */
package cd.ddhdXinyongdai.model;

import java.util.List;

/**
 * 其他资料的一个相册：名称和图片地址
 */
public class GetOtherInfoData {
    public String albumName;
    public List<String> picList;

    public String getAlbumName() {
        return albumName;
    }

    public List<String> getPicList() {
        return picList;
    }
}

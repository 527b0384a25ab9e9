package cn.com.garrolix.xrm.login.model;

import java.io.Serializable;

/**
 * 前端设置参数
 */
public class SystemParams  implements Serializable {

    //是否保存到相册
    public boolean IsSaveToPhotoAlbum;

}

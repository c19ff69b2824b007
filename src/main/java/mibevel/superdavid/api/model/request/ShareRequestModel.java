/*
 * Gson request body for a post built from four strings: a title, a description sent under the key
 * desc, an image and a link. Each is set separately before sending.
 */
package mibevel.superdavid.api.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of quiz/share: a post to the school portal.
 */
public class ShareRequestModel {

    @SerializedName("title")
    String title;

    @SerializedName("desc")
    String desc;

    @SerializedName("image")
    String image;

    @SerializedName("link")
    String link;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }
}

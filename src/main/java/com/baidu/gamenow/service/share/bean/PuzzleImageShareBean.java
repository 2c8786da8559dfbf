/*
 * Holds the data for sharing a game's puzzle image and turns it into the share SDK's ShareContent.
 * Callers fill the game fields, image and link through setters, then call getShareContent with the
 * target platform. setShareUrl also copies the link text into the base class's share link, which
 * getShareContent appends to the message. String fields start as empty strings, while the URI,
 * bitmap and link object start as null.
 */
package com.baidu.gamenow.service.share.bean;

import android.graphics.Bitmap;
import android.net.Uri;

import com.baidu.gamenow.service.share.ShareLinkUrl;
import com.baidu.share.core.model.ImageContent;
import com.baidu.share.core.model.MediaContent;
import com.baidu.share.core.model.MediaType;
import com.baidu.share.core.model.ShareContent;

public final class PuzzleImageShareBean extends BaseShareBean {
    private Uri puzzleImageUri;
    private String gameIconUrl = "";
    private String gameName = "";
    private String gameDesc = "";
    private String gameResourceKey = "";
    private Bitmap shareImg;
    private String puzzleImagePath = "";
    private ShareLinkUrl shareUrl;
    private String puzzleImageUrl = "";

    public final String getGameIconUrl() {
        return this.gameIconUrl;
    }

    public final String getGameName() {
        return this.gameName;
    }

    public final String getPuzzleImagePath() {
        return this.puzzleImagePath;
    }

    public final String getPuzzleImageUrl() {
        return this.puzzleImageUrl;
    }

    public final ShareLinkUrl getShareUrl() {
        return this.shareUrl;
    }

    public final String getGameDesc() {
        return this.gameDesc;
    }

    public final Uri getPuzzleImageUri() {
        return this.puzzleImageUri;
    }

    // Nothing can be shared until a share image has been set.
    @Override
    public ShareContent getShareContent(MediaType mediaType) {
        if (this.shareImg == null) {
            return null;
        }
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(getTitle());
        // The message is content, two spaces, then link; content "Play now" with link L gives
        // "Play now  L", and whatever getShareLink returns is appended as is.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getContent());
        stringBuilder.append("  ");
        stringBuilder.append(getShareLink());
        shareContent.setContent(stringBuilder.toString());
        ImageContent imageContent = new ImageContent();
        imageContent.setImage(this.shareImg, false);
        shareContent.setContentData((MediaContent) imageContent);
        // Only Sina Weibo gets the fixed topic string; other platforms get no topic.
        if (mediaType == MediaType.SINAWEIBO) {
            shareContent.setTopic("分玩APP");
        }
        // Share types 2 and 3 are tagged with the "swan-game" source; every other type leaves the
        // source unset.
        if (getShareType() == 2 || getShareType() == 3) {
            shareContent.setSource("swan-game");
        }
        return shareContent;
    }

    /**
     * A null argument clears shareUrl but leaves any link already copied into the base class, so
     * getShareContent still appends that older link.
     */
    public final void setShareUrl(ShareLinkUrl shareLinkUrl) {
        this.shareUrl = shareLinkUrl;
        if (shareLinkUrl != null) {
            setShareLink(shareLinkUrl.getLinkUrl());
        }
    }

    public final String getGameResourceKey() {
        return this.gameResourceKey;
    }

    public final void setGameResourceKey(String str) {
        this.gameResourceKey = str;
    }

    /**
     * Setting null here makes getShareContent return null again.
     */
    public final void setShareImg(Bitmap bitmap) {
        this.shareImg = bitmap;
    }

    public final void setPuzzleImageUri(Uri uri) {
        this.puzzleImageUri = uri;
    }

    public final void setGameDesc(String str) {
        this.gameDesc = str;
    }

    public final void setGameIconUrl(String str) {
        this.gameIconUrl = str;
    }

    public final void setGameName(String str) {
        this.gameName = str;
    }

    public final void setPuzzleImagePath(String str) {
        this.puzzleImagePath = str;
    }

    public final void setPuzzleImageUrl(String str) {
        this.puzzleImageUrl = str;
    }
}

/*
 * Holds one news article record, including its title, body text, image paths, channel, account,
 * label and counters, all as strings so it can be passed through Java serialization. Most setters
 * route their argument through PublicData.returnFieldValue before storing it, and the getters
 * return fields as stored. setImgFullPath and setReadCount instead store the argument exactly as
 * given. The public fields also allow direct assignment, which skips any conversion.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

/**
 * 用户 资讯的 Bean
 */
public class YkzxBean implements Serializable {

    public String Id; // ID
    public String Title; // 标题
    public String ImgPath; // 图片路径
    public String LabelId; // 权限标签ID
    /**
     * ShowChannelId and ShowChannelText are separate fields with no link in code, and so are
     * LabelId and LabelText; setting an id does not fill in its text.
     */
    public String ShowChannelId; // 客户端展示渠道ID
    public String PublicWeiXinId; // 公众号ID
    public String SortId; // 资讯分类ID
    public String Status; // 状态
    public String Matter; // 文章内容
    public String LastModifyTime; // 最后修改时间
    public String LastModifyById; // 最后修改人ID
    /**
     * ReleaseDate and ReleaseDateText are set independently. Nothing here formats one from the
     * other, so both must be written to keep the display text in step.
     */
    public String ReleaseDate; // 发布日期
    public String ReleaseDateText; // 发布日期显示文本
    public String LabelText; // 标签资讯分类文本
    /**
     * LikeCount, TotalCount and ReadCount are strings, so callers must parse them before doing
     * arithmetic. This class never converts or validates them, and a value such as "12" is stored
     * as text.
     */
    public String LikeCount; // 有用数
    public String TotalCount; // 总数
    public String ShowChannelText; // 客户端展示渠道
    public String AccountName; // 公众号名称
    /**
     * Nothing in this class builds this absolute path from ImgPath; it holds whatever the caller
     * sets.
     */
    public String ImgFullPath;// 图片绝对路径
    public String ReadCount;// 阅读数
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = PublicData.returnFieldValue(id);
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = PublicData.returnFieldValue(title);
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = PublicData.returnFieldValue(imgPath);
    }

    public String getLabelId() {
        return LabelId;
    }

    public void setLabelId(String labelId) {
        LabelId = PublicData.returnFieldValue(labelId);
    }

    public String getShowChannelId() {
        return ShowChannelId;
    }

    public void setShowChannelId(String showChannelId) {
        ShowChannelId = PublicData.returnFieldValue(showChannelId);
    }

    public String getPublicWeiXinId() {
        return PublicWeiXinId;
    }

    public void setPublicWeiXinId(String publicWeiXinId) {
        PublicWeiXinId = PublicData.returnFieldValue(publicWeiXinId);
    }

    public String getSortId() {
        return SortId;
    }

    public void setSortId(String sortId) {
        SortId = PublicData.returnFieldValue(sortId);
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = PublicData.returnFieldValue(status);
    }

    public String getMatter() {
        return Matter;
    }

    public void setMatter(String matter) {
        Matter = PublicData.returnFieldValue(matter);
    }

    public String getLastModifyTime() {
        return LastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        LastModifyTime = PublicData.returnFieldValue(lastModifyTime);
    }

    public String getLastModifyById() {
        return LastModifyById;
    }

    public void setLastModifyById(String lastModifyById) {
        LastModifyById = PublicData.returnFieldValue(lastModifyById);
    }

    public String getReleaseDate() {
        return ReleaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        ReleaseDate = PublicData.returnFieldValue(releaseDate);
    }

    public String getReleaseDateText() {
        return ReleaseDateText;
    }

    public void setReleaseDateText(String releaseDateText) {
        ReleaseDateText = PublicData.returnFieldValue(releaseDateText);
    }

    public String getLabelText() {
        return LabelText;
    }

    public void setLabelText(String labelText) {
        LabelText = PublicData.returnFieldValue(labelText);
    }

    public String getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(String likeCount) {
        LikeCount = PublicData.returnFieldValue(likeCount);
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = PublicData.returnFieldValue(totalCount);
    }

    public String getShowChannelText() {
        return ShowChannelText;
    }

    public void setShowChannelText(String showChannelText) {
        ShowChannelText = PublicData.returnFieldValue(showChannelText);
    }

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String accountName) {
        AccountName = PublicData.returnFieldValue(accountName);
    }
    public String getImgFullPath() {
        return ImgFullPath;
    }

    public void setImgFullPath(String imgFullPath) {
        // This setter and setReadCount store the argument without returnFieldValue. A value read
        // back from them is exactly what was passed, while the other fields hold the converted
        // form.
        ImgFullPath = imgFullPath;
    }
    public String getReadCount() {
        return ReadCount;
    }

    public void setReadCount(String readCount) {
        ReadCount = readCount;
    }
}

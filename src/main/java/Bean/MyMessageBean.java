/*
 * Holds one message or notice as strings: title, tag, image, body text, link, target fields,
 * timing and status. Both setters and getters pass values through PublicData.returnFieldValue. A
 * directly assigned public field is still processed when read through its getter, while reading
 * the field itself skips that step. A value stored through a setter and read through a getter
 * therefore passes through it twice.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

public class MyMessageBean implements Serializable{
    public String Id ;         //消息
    public String Title ;  //标题
    public String Tag ;    //标签
    public String ImagePath ;  //图片地址
    public String PublishTime ; //发布时间
    /**
     * UserTarget and SourceTarget are opaque strings. The bean does not validate them or link them
     * to any user or source record.
     */
    public String UserTarget ;
    public String LastModifyBy ;
    public String LastModifyTime ;
    /**
     * Context holds the message body. It is stored whole, with no length limit or trimming beyond
     * what returnFieldValue does.
     */
    public String Context ;
    /**
     * LinkUrl is stored as text with no URL syntax check.
     */
    public String LinkUrl ;
    /**
     * PublishTime, CreatedTime, LastModifyTime and EndTime are all unparsed strings. Comparing
     * them, for example to check expiry against EndTime, needs the caller to parse them first.
     */
    public String CreatedTime ;
    public String SourceTarget ;
    public String EndTime ;
    /**
     * Status has no fixed value set here, so callers must agree on its text.
     */
    public String Status ;

    public String getId() {
        return PublicData.returnFieldValue(Id);
    }

    public void setId(String id) {
        Id = PublicData.returnFieldValue(id);
    }

    public String getTitle() {
        return PublicData.returnFieldValue(Title);
    }

    public void setTitle(String title) {
        Title = PublicData.returnFieldValue(title);
    }

    public String getTag() {
        return PublicData.returnFieldValue(Tag);
    }

    public void setTag(String tag) {
        Tag = PublicData.returnFieldValue(tag);
    }

    public String getImagePath() {
        return PublicData.returnFieldValue(ImagePath);
    }

    public void setImagePath(String imagePath) {
        ImagePath = PublicData.returnFieldValue(imagePath);
    }

    public String getPublishTime() {
        return PublicData.returnFieldValue(PublishTime);
    }

    public void setPublishTime(String publishTime) {
        PublishTime = PublicData.returnFieldValue(publishTime);
    }

    public String getUserTarget() {
        return PublicData.returnFieldValue(UserTarget);
    }

    public void setUserTarget(String userTarget) {
        UserTarget = PublicData.returnFieldValue(userTarget);
    }

    public String getLastModifyBy() {
        return PublicData.returnFieldValue(LastModifyBy);
    }

    public void setLastModifyBy(String lastModifyBy) {
        LastModifyBy = PublicData.returnFieldValue(lastModifyBy);
    }

    public String getLastModifyTime() {
        return PublicData.returnFieldValue(LastModifyTime);
    }

    public void setLastModifyTime(String lastModifyTime) {
        LastModifyTime = PublicData.returnFieldValue(lastModifyTime);
    }

    public String getContext() {
        return PublicData.returnFieldValue(Context);
    }

    public void setContext(String context) {
        Context = PublicData.returnFieldValue(context);
    }

    public String getLinkUrl() {
        return PublicData.returnFieldValue(LinkUrl);
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = PublicData.returnFieldValue(linkUrl);
    }

    public String getCreatedTime() {
        return PublicData.returnFieldValue(CreatedTime);
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = PublicData.returnFieldValue(createdTime);
    }

    public String getSourceTarget() {
        return PublicData.returnFieldValue(SourceTarget);
    }

    public void setSourceTarget(String sourceTarget) {
        SourceTarget = PublicData.returnFieldValue(sourceTarget);
    }

    public String getEndTime() {
        return PublicData.returnFieldValue(EndTime);
    }

    public void setEndTime(String endTime) {
        EndTime = PublicData.returnFieldValue(endTime);
    }

    public String getStatus() {
        return PublicData.returnFieldValue(Status);
    }

    public void setStatus(String status) {
        Status = PublicData.returnFieldValue(status);
    }
}

/*
 * Carries one hospital record as public String fields, covering identity, region, contact, image,
 * audit and map data. Both setters and getters pass values through PublicData.returnFieldValue. A
 * field written directly is therefore still processed when read via its getter, and a value stored
 * by a setter goes through it twice. Reading a public field directly skips the getter step, so
 * code that wants the processed value should use the getters.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

public class HosBean implements Serializable {
    public String Id;//	String		医院Id
    public String Name;//	String		医院名称
    /**
     * Region and RegionText are stored side by side and set independently. Nothing here keeps the
     * text in step with the code value.
     */
    public String Region;//	String		区域
    public String RegionText;//	String		区域Text
    public String Phone;//	String		联系电话
    /**
     * Status is an opaque string that the bean never checks against a set of values. StatusText is
     * kept separately, in the same way as RegionText.
     */
    public String Status;//	String		状态
    public String StatusText;//	String		状态文本
    public String Address;//	String		医院地址
    public String Introduce;//	String		简介
    /**
     * ImgPath and ImgFullPath are two separate fields. The bean never builds the full path from
     * ImgPath, so both must be supplied.
     */
    public String ImgPath;//	String		医院图片
    public String ImgFullPath;//	String		医院图片完整路径
    public String LastModifyById;//	String		最后更新人
    public String AccountName;//	String		医院名称
    public String LastModifyTime;//	String		最后更改时间
    /**
     * TotalCount is kept as text. A caller needing a number must parse it, and Integer.parseInt
     * throws NumberFormatException on non-numeric input.
     */
    public String TotalCount;//	String		总数
    public String LinkURL;//	String		连接地址
    /**
     * Longitude and Latitude stay strings and are never parsed or range-checked here. Convert them
     * with Double.parseDouble or similar before numeric use; that call throws on malformed text.
     */
    public String Longitude;//	String		经度
    public String Latitude;//	String		维度

    public String getLinkURL() {
        return PublicData.returnFieldValue(LinkURL);
    }

    public void setLinkURL(String linkURL) {
        LinkURL = PublicData.returnFieldValue(linkURL);
    }

    public String getLongitude() {
        return PublicData.returnFieldValue(Longitude);
    }

    public void setLongitude(String longitude) {
        Longitude = PublicData.returnFieldValue(longitude);
    }

    public String getLatitude() {
        return PublicData.returnFieldValue(Latitude);
    }

    public void setLatitude(String latitude) {
        Latitude = PublicData.returnFieldValue(latitude);
    }

    public String getId() {
        return PublicData.returnFieldValue(Id);
    }

    public void setId(String id) {
        Id = PublicData.returnFieldValue(id);
    }

    public String getName() {
        return PublicData.returnFieldValue(Name);
    }

    public void setName(String name) {
        Name = PublicData.returnFieldValue(name);
    }

    public String getRegion() {
        return PublicData.returnFieldValue(Region);
    }

    public void setRegion(String region) {
        Region = PublicData.returnFieldValue(region);
    }

    public String getRegionText() {
        return PublicData.returnFieldValue(RegionText);
    }

    public void setRegionText(String regionText) {
        RegionText = PublicData.returnFieldValue(regionText);
    }

    public String getPhone() {
        return PublicData.returnFieldValue(Phone);
    }

    public void setPhone(String phone) {
        Phone = PublicData.returnFieldValue(phone);
    }

    public String getStatus() {
        return PublicData.returnFieldValue(Status);
    }

    public void setStatus(String status) {
        Status = PublicData.returnFieldValue(status);
    }

    public String getStatusText() {
        return PublicData.returnFieldValue(StatusText);
    }

    public void setStatusText(String statusText) {
        StatusText = PublicData.returnFieldValue(statusText);
    }

    public String getAddress() {
        return PublicData.returnFieldValue(Address);
    }

    public void setAddress(String address) {
        Address = PublicData.returnFieldValue(address);
    }

    public String getIntroduce() {
        return PublicData.returnFieldValue(Introduce);
    }

    public void setIntroduce(String introduce) {
        Introduce = PublicData.returnFieldValue(introduce);
    }

    public String getImgPath() {
        return PublicData.returnFieldValue(ImgPath);
    }

    public void setImgPath(String imgPath) {
        ImgPath = PublicData.returnFieldValue(imgPath);
    }

    public String getLastModifyById() {
        return PublicData.returnFieldValue(LastModifyById);
    }

    public void setLastModifyById(String lastModifyById) {
        LastModifyById = PublicData.returnFieldValue(lastModifyById);
    }

    public String getAccountName() {
        return PublicData.returnFieldValue(AccountName);
    }

    public void setAccountName(String accountName) {
        AccountName = PublicData.returnFieldValue(accountName);
    }

    public String getLastModifyTime() {
        return PublicData.returnFieldValue(LastModifyTime);
    }

    public void setLastModifyTime(String lastModifyTime) {
        LastModifyTime = PublicData.returnFieldValue(lastModifyTime);
    }

    public String getTotalCount() {
        return PublicData.returnFieldValue(TotalCount);
    }

    public void setTotalCount(String totalCount) {
        TotalCount = PublicData.returnFieldValue(totalCount);
    }

    /**
     * Returns the processed full image path rather than the raw field, as every getter in this
     * class does.
     */
    public String getImgFullPath() {
        return PublicData.returnFieldValue(ImgFullPath);
    }

    public void setImgFullPath(String imgFullPath) {
        ImgFullPath = PublicData.returnFieldValue(imgFullPath);
    }
}

/*
 * Serializable holder for one advertisement record, with every field a string. All accessors
 * except the ImgFullPath pair pass values through PublicData.returnFieldValue both when setting
 * and when getting, so a value written straight to one of those public fields still gets that pass
 * on read.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

public class AdvertisementBean implements Serializable {

	public String Position;
	public String LinkUrl;
	public String Id;
	public String ImagePath;
	public String Path;
	public String ImgFullPath;

	
	/**
	 * ImgFullPath is stored and returned exactly as given, without the PublicData.returnFieldValue
	 * pass that the other fields get.
	 */
	public String getImgFullPath() {
		return ImgFullPath;
	}

	public void setImgFullPath(String imgFullPath) {
		ImgFullPath = imgFullPath;
	}

	public String getPosition() {
		return PublicData.returnFieldValue(Position);
	}

	public void setPosition(String position) {
		Position = PublicData.returnFieldValue(position);
	}

	public String getLinkUrl() {
		return PublicData.returnFieldValue(LinkUrl);
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = PublicData.returnFieldValue(linkUrl);
	}

	public String getId() {
		return PublicData.returnFieldValue(Id);
	}

	public void setId(String id) {
		Id = PublicData.returnFieldValue(id);
	}

	public String getImagePath() {
		return PublicData.returnFieldValue(ImagePath);
	}

	public void setImagePath(String imagePath) {
		ImagePath = PublicData.returnFieldValue(imagePath);
	}

	public String getPath() {
		return PublicData.returnFieldValue(Path);
	}

	public void setPath(String path) {
		Path = PublicData.returnFieldValue(path);
	}

	
}

/*
 * Serializable id and title pair, both strings. Setters and getters alike pass the value through
 * PublicData.returnFieldValue.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

public class DocTitleBean implements Serializable{

	public String Id;
	public String Title;
	
	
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
	
}

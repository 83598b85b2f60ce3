/*
 * Constructing it asks the given class for its declared fields.
 */
package Comman;

public class ClassToObject {
	public ClassToObject(Class<?> tClass)
	{
	    //获取Model的属性数组
	    tClass.getDeclaredFields();
	}
    
}

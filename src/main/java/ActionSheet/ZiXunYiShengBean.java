/*
 * Declares an empty bean class with no fields or methods.
 */
package ActionSheet;

public class ZiXunYiShengBean {
}

package Bean;

/**
 * 用户医生航班首页 - 预留
 */
public class YkzjBean {
}

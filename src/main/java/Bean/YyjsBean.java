package Bean;

/**
 * 用户管理的医院介绍 - 预留
 */
public class YyjsBean {
}

/*
 * One plugin entry read from the bundled JSON plugin config.
 */
package unnamed;

/**
 * 描述: 插件配置信息
 */

final class PluginConfig {
     String appName;
     String pkgName;
    String fileName;
     String md5;
     String version;
}

/*
 * Maps each supported service discovery framework to a lookup key, a discovery client class name
 * and an array of package names, and offers static lookups by key. Every lookup compares keys
 * case-insensitively. An unknown key makes fromKey throw a BaseException, while isValid returns
 * false for it. getNotFromKey first validates its key through fromKey, so it fails the same way
 * fromKey does.
 */
package com.lc.ibps.cloud.constants;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 服务发现框架枚举
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum DiscverySupport {
	EUREKA("eureka", "org.springframework.cloud.netflix.eureka.EurekaDiscoveryClient",
			new String[]{"com.netflix.discovery"}
	),
	CONSUL("consul", "org.springframework.cloud.consul.discovery.ConsulDiscoveryClient",
			new String[]{"com.ecwid.consul"}
	),
	ZOOKEEPER("zookeeper", "org.springframework.cloud.zookeeper.discovery.ZookeeperDiscoveryClient",
			new String[]{"com.netflix.discovery"}
	),
	NACOS("nacos", "org.springframework.cloud.alibaba.nacos.discovery.NacosDiscoveryClient",
			new String[]{"com.netflix.discovery"}
	);

	private final String key;
	private final String clazz;
	private final String[] packages;

	private DiscverySupport(String key, String clazz, String[] packages) {
		this.key = key;
		this.clazz = clazz;
		this.packages = packages;
	}

	public String getKey() {
		return key;
	}

	public String getClazz() {
		return clazz;
	}

	public String[] getPackages() {
		return packages;
	}

	/**
	 * 获取有效枚举值。
	 *
	 * @return
	 */
	public static List<DiscverySupport> getValids() {
		// The list is fixed-size and backed by the fresh array from values(), so it holds all four
		// constants in declaration order.
		return Arrays.asList(values());
	}

	/**
	 * 通过params key获取枚举
	 *
	 * @param key
	 * @return
	 */
	public static DiscverySupport fromKey(String key) {
		for (DiscverySupport c : values()) {
			// A null key never matches, because equalsIgnoreCase(null) is false, so it reaches the
			// exception below; "Consul" matches CONSUL.
			if (c.key.equalsIgnoreCase(key)) {
				return c;
			}
		}
		// The rejected key is both formatted into the state text and passed on as an extra
		// argument.
		throw new BaseException(StateEnum.ERROR_SYSTEM_NO_SUPPORT_DISCOVERY_FRAMEWORK_OF_KEY.getCode(),
				String.format(StateEnum.ERROR_SYSTEM_NO_SUPPORT_DISCOVERY_FRAMEWORK_OF_KEY.getText(), key), key);
	}

	/**
	 * 参数是否为有效值。
	 *
	 * @param key
	 * @return boolean
	 */
	public static boolean isValid(String key) {
		for(DiscverySupport p: values()) {
			// A null key makes every check fail, so the method returns false instead of throwing.
			if(null != key && p.key.equalsIgnoreCase(key)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取除指定枚举外的其他枚举，指定的key无效时抛出异常
	 * @param key
	 * @return
	 */
	public static List<DiscverySupport> getNotFromKey(String key) {
		// Called only for its exception: the return value is discarded, and an invalid key aborts
		// before any list is built.
		fromKey(key);
		List<DiscverySupport> result = new ArrayList<>();
		for (DiscverySupport discverySupport : DiscverySupport.values()) {
			// For example, "eureka" leaves CONSUL, ZOOKEEPER and NACOS in declaration order.
			if(!discverySupport.key.equalsIgnoreCase(key)) {
				result.add(discverySupport);
			}
		}
		return result;
	}
}

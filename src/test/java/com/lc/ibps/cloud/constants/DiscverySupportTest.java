/*
 * Checks that DiscverySupport looks up constants by key and that unknown keys raise BaseException
 * with the StateEnum code and the key in its message. It also checks that Jackson writes a
 * constant as an object holding its key, class name and packages.
 */
package com.lc.ibps.cloud.constants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;

class DiscverySupportTest {

	@Test
	void lookUpsByKey() {
		// The mixed-case input shows that key matching ignores case.
		assertEquals(DiscverySupport.CONSUL, DiscverySupport.fromKey("CoNsUl"));
		assertTrue(DiscverySupport.isValid("NACOS"));
		assertFalse(DiscverySupport.isValid(null));
		assertFalse(DiscverySupport.isValid("etcd"));
		// The test expects every other constant in this order, with the matched one left out.
		assertEquals(Arrays.asList(DiscverySupport.EUREKA, DiscverySupport.CONSUL, DiscverySupport.NACOS),
				DiscverySupport.getNotFromKey("Zookeeper"));
	}

	@Test
	void unknownKeyThrows() {
		BaseException e = assertThrows(BaseException.class, () -> DiscverySupport.fromKey("etcd"));
		assertTrue(e.getMessage().contains("etcd"));
		assertEquals(StateEnum.ERROR_SYSTEM_NO_SUPPORT_DISCOVERY_FRAMEWORK_OF_KEY.getCode(), e.getCode());
		assertThrows(BaseException.class, () -> DiscverySupport.getNotFromKey("etcd"));
		// Formatting the StateEnum text with the key fills its %s placeholder and gives exactly
		// this message.
		assertEquals("不支持key为[etcd]的服务发现框架", new BaseException(e.getCode(),
				StateEnum.ERROR_SYSTEM_NO_SUPPORT_DISCOVERY_FRAMEWORK_OF_KEY.getText(), "etcd").getMessage());
	}

	@Test
	void writesAsObject() throws Exception {
		assertEquals("{\"key\":\"eureka\",\"clazz\":\"org.springframework.cloud.netflix.eureka.EurekaDiscoveryClient\","
				+ "\"packages\":[\"com.netflix.discovery\"]}", new ObjectMapper().writeValueAsString(DiscverySupport.EUREKA));
	}
}

/*
 * Starts the application with Spring Boot auto-configuration, but with the stock servlet web
 * server auto-configuration excluded, so no embedded container comes from that class and container
 * choice is left to property-driven configuration.
 */
package com.lc.ibps.cloud.config;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.ServletWebServerFactoryAutoConfiguration;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableAutoConfiguration(
		exclude = { ServletWebServerFactoryAutoConfiguration.class }
)
public class InitialDiscoveryConfigure {
	/**
	 * 服务启动入口，容器由配置 server.tomcat|jetty|undertow.enabled=true 选择
	 */
	public static void main(String[] args) {
		SpringApplication.run(InitialDiscoveryConfigure.class, args);
	}

}

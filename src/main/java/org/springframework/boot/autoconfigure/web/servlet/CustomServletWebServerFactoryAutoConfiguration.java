/*
 * Servlet web server auto-configuration that sits in Spring Boot's own package, which is what lets
 * it import Boot's registrar and the nested embedded container configurations. The general factory
 * customizer is always registered, and the forwarded-header filter is registered depending on a
 * property. Each nested class imports one embedded container only when its server.tomcat,
 * server.jetty or server.undertow enabled property is exactly "true". A missing property counts as
 * false, so with none set no container configuration is imported here.
 */
package org.springframework.boot.autoconfigure.web.servlet;

import cn.hutool.core.date.DateUtil;

import java.util.Date;

import javax.servlet.DispatcherType;
import javax.servlet.ServletRequest;

import org.springframework.boot.autoconfigure.AutoConfigureOrder;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication.Type;
import org.springframework.boot.autoconfigure.web.ServerProperties;
import org.springframework.boot.autoconfigure.web.servlet.ServletWebServerFactoryAutoConfiguration.BeanPostProcessorsRegistrar;
import org.springframework.boot.autoconfigure.web.servlet.ServletWebServerFactoryConfiguration.EmbeddedJetty;
import org.springframework.boot.autoconfigure.web.servlet.ServletWebServerFactoryConfiguration.EmbeddedTomcat;
import org.springframework.boot.autoconfigure.web.servlet.ServletWebServerFactoryConfiguration.EmbeddedUndertow;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.core.Ordered;
import org.springframework.web.filter.ForwardedHeaderFilter;

/**
 * {@link EnableAutoConfiguration Auto-configuration} for Servlet web servers.
 *
 */
@Configuration(proxyBeanMethods = false)
@AutoConfigureOrder(Ordered.HIGHEST_PRECEDENCE)
@ConditionalOnClass(ServletRequest.class)
@ConditionalOnWebApplication(type = Type.SERVLET)
@EnableConfigurationProperties(ServerProperties.class)
@Import(BeanPostProcessorsRegistrar.class)
public class CustomServletWebServerFactoryAutoConfiguration {
	/**
	 * Renders as, for example, "12:03:45,123 [ INFO] : TomcatServletWebServer initial...", with
	 * the time formatted by DATE_FMT.
	 */
	private static final String FMT = "%s [ INFO] : %s initial...";
	private static final String DATE_FMT = "HH:mm:ss,SSS";

	/**
	 * Applies the bound ServerProperties settings to whichever servlet web server factory ends up
	 * being created.
	 */
	@Bean
	public ServletWebServerFactoryCustomizer servletWebServerFactoryCustomizer(ServerProperties serverProperties) {
		return new ServletWebServerFactoryCustomizer(serverProperties);
	}

	/**
	 * Registered only when server.forward-headers-strategy is "framework" and no
	 * ForwardedHeaderFilter registration already exists.
	 */
	@Bean
	@ConditionalOnMissingFilterBean(ForwardedHeaderFilter.class)
	@ConditionalOnProperty(value = "server.forward-headers-strategy", havingValue = "framework")
	public FilterRegistrationBean<ForwardedHeaderFilter> forwardedHeaderFilter() {
		ForwardedHeaderFilter filter = new ForwardedHeaderFilter();
		FilterRegistrationBean<ForwardedHeaderFilter> registration = new FilterRegistrationBean<>(filter);
		// REQUEST, ASYNC and ERROR dispatches are covered, so forwarded headers also apply on
		// error pages and async dispatches; FORWARD and INCLUDE are not covered.
		registration.setDispatcherTypes(DispatcherType.REQUEST, DispatcherType.ASYNC, DispatcherType.ERROR);
		// Highest precedence makes this filter run before other filters read the request's host,
		// scheme or URL.
		registration.setOrder(Ordered.HIGHEST_PRECEDENCE);
		return registration;
	}

	/**
	 * Tomcat 容器配置
	 */
	@Configuration(proxyBeanMethods = false)
	@ConditionalOnProperty(prefix = "server.tomcat", name = "enabled", havingValue = "true", matchIfMissing = false)
	@Import(EmbeddedTomcat.class)
	static class TomcatServletWebServer {
		/**
		 * Printed to standard output when Spring instantiates this configuration, which happens
		 * only after its enabled condition has matched.
		 */
		public TomcatServletWebServer() {
			System.out.println(String.format(FMT, DateUtil.format(new Date(), DATE_FMT), getClass().getSimpleName()));
		}

		/**
		 * This Tomcat-specific customizer additionally requires the Tomcat class on the classpath,
		 * even once Tomcat is enabled.
		 */
		@Bean
		@ConditionalOnClass(name = "org.apache.catalina.startup.Tomcat")
		public TomcatServletWebServerFactoryCustomizer tomcatServletWebServerFactoryCustomizer(ServerProperties serverProperties) {
			return new TomcatServletWebServerFactoryCustomizer(serverProperties);
		}

	}

	/**
	 * Jetty 容器配置
	 */
	@Configuration(proxyBeanMethods = false)
	@ConditionalOnProperty(prefix = "server.jetty", name = "enabled", havingValue = "true", matchIfMissing = false)
	@Import(EmbeddedJetty.class)
	static class JettyServletWebServer {
		/**
		 * Prints the same startup line, for Jetty, once its enabled condition matches.
		 */
		public JettyServletWebServer() {
			System.out.println(String.format(FMT, DateUtil.format(new Date(), DATE_FMT), getClass().getSimpleName()));
		}
	}

	/**
	 * Undertow 容器配置
	 */
	@Configuration(proxyBeanMethods = false)
	@ConditionalOnProperty(prefix = "server.undertow", name = "enabled", havingValue = "true", matchIfMissing = false)
	@Import(EmbeddedUndertow.class)
	static class UndertowServletWebServer {
		/**
		 * Prints the same startup line, for Undertow, once its enabled condition matches.
		 */
		public UndertowServletWebServer() {
			System.out.println(String.format(FMT, DateUtil.format(new Date(), DATE_FMT), getClass().getSimpleName()));
		}
	}

}

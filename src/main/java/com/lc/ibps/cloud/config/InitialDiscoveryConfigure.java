package com.lc.ibps.cloud.config;

import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.ServletWebServerFactoryAutoConfiguration;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableAutoConfiguration(
		exclude = { ServletWebServerFactoryAutoConfiguration.class }
)
public class InitialDiscoveryConfigure {

}

/*
 * Boots the Spring context, scanning every com.valdanix package, then fetches the Server bean and
 * starts it.
 */
package com.valdanix.saige.das;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.ComponentScan;

@SpringBootApplication
@ComponentScan("com.valdanix")
public class SaigeDasApplication
{
	public static void main(String[] args)
	{
		ApplicationContext context = SpringApplication.run(SaigeDasApplication.class, args);
		// The server starts only after run returns a built context, so its injected beans are
		// already wired.
		final Server saigeTcpServer = context.getBean(Server.class);
		saigeTcpServer.start();
	}
}

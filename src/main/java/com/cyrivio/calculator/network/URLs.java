/*
 * Endpoint URLs, each built by appending onto an earlier constant's link, so declaration order
 * matters.
 */
package com.cyrivio.calculator.network;

public enum URLs {
	Schema("http://"),
	Host(Schema.getLink() + "server.example/"),
	API(Host.getLink() + "api/"),
	SendMail(API.getLink() + "send_mail");
	private String link;

	URLs(String link) {
		this.link = link;
	}


	public String getLink() {
		return link;
	}

}

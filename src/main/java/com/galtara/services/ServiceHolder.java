package com.galtara.services;

/**
 * use this to set a service and the use it from your common code
 */
@SuppressWarnings("UnusedDeclaration") public final class ServiceHolder
{
	/**
	 * Set by the platform code; it stays null until then.
	 */
	public static Service service;

	public interface Service {//template for desclaring what kind of methods has service
	}
}

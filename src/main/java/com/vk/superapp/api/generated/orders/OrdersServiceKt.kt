/*
 * Creates a new OrdersService that uses only the interface's default bodies.
 */
package com.vk.superapp.api.generated.orders

public fun OrdersService(): OrdersService = object : OrdersService {}

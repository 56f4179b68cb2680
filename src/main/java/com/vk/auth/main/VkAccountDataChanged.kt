package com.vk.auth.main

/**
 * The signed-in account's data changed (name, phone, e-mail, password); screens showing it reload.
 */
class VkAccountDataChanged

package com.vk.superapp.bridges

class DefaultSuperappLottieBridge : SuperappLottieBridge

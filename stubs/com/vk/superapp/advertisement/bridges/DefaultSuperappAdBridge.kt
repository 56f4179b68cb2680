// Stand-in for the kit's ad module (superappkit's advertisement bridges on VK's ad SDK, myTarget),
// which no registry serves: the mini apps get no ad slots, as with the kit's own SuperappAdBridgeStub.
package com.vk.superapp.advertisement.bridges

import com.vk.superapp.bridges.SuperappAdBridge
import com.vk.superapp.bridges.SuperappAdBridgeStub

class DefaultSuperappAdBridge : SuperappAdBridge by SuperappAdBridgeStub()

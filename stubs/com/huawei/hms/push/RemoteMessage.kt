/*
 * Stand-in for Huawei's push kit message (com.huawei.hms:push), which no registry here serves.
 */
package com.huawei.hms.push

class RemoteMessage

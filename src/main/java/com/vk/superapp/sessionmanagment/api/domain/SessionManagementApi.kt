/*
 * Bundles the session read-only repository, write-only repository and stat interactor into one
 * object with no logic of its own; callers reach each through its property.
 */
package com.vk.superapp.sessionmanagment.api.domain

import com.vk.superapp.sessionmanagment.api.domain.interactor.SessionStatInteractor
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionWriteOnlyRepository

class SessionManagementApi(
    val readOnlyRepository: SessionReadOnlyRepository,
    val writeOnlyRepository: SessionWriteOnlyRepository,
    val statInteractor: SessionStatInteractor
)

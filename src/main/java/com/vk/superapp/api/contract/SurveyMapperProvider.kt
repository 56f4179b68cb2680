/*
 * Supplies a factory lambda that builds a new SurveyMapper per call.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.contract.mappers.SurveyMapper

internal val SurveyMapperProvider: () -> SurveyMapper = { SurveyMapper() }

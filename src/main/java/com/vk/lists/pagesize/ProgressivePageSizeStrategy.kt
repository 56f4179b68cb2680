/*
 * Grows the page size in stages as pageIndex rises. build puts a stage with multiplier 1 ahead of
 * those added through the Builder. The pageSize getter walks the stages to find the one covering
 * pageIndex, scales initialPageSize by its multiplier and caps the result at maxPageSize.
 */
package com.vk.lists.pagesize

import kotlin.math.min

class ProgressivePageSizeStrategy private constructor(
    private val initialPageSize: Int,
    private val maxPageSize: Int,
    private val stages: List<Stage>
) : PageSizeStrategy(initialPageSize) {

    override val pageSize: Int
        get() {
            var index = 0
            var length = stages[index].length
            // Running lengths mark where each stage ends, and the last stage covers everything
            // after. With createDefault(20, 100), pageIndex 7 passes the first end (5) and stops
            // at the second (10), giving 1.5 × 20 = 30.
            while(length < pageIndex && index < stages.size - 1) {
                index++
                length += stages[index].length
            }
            return min(
                maxPageSize,
                (stages[index].multiplier * initialPageSize.toFloat()).toInt()
            )
        }

    class Builder() {

        private val stages = ArrayList<Stage>()

        fun addStage(length: Int, multiplier: Float) : Builder {
            stages += Stage(length, multiplier)
            return this
        }

        fun build(
            initialPageSize: Int,
            maxPageSize: Int,
            initialStageLength: Int
        ): ProgressivePageSizeStrategy {
            // This keeps stages non-empty for the getter's stages[0] read.
            stages.add(0, Stage(initialStageLength, 1f))
            return ProgressivePageSizeStrategy(initialPageSize, maxPageSize, stages)
        }

    }

    data class Stage(val length: Int, val multiplier: Float)

    companion object {

        @JvmStatic
        fun createDefault(pageSize: Int, maxPageSize: Int) : ProgressivePageSizeStrategy {
            val stageLength = 5
            val multiplier = 1.5f
            val stage1Multiplier = 2f
            val stage2Multiplier = 3f
            return Builder()
                .addStage(stageLength, multiplier)
                .addStage(stageLength, stage1Multiplier)
                .addStage(stageLength, stage2Multiplier)
                .build(pageSize, maxPageSize, stageLength)
        }

    }

}

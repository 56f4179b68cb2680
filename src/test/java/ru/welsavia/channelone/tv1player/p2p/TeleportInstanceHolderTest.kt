package ru.welsavia.channelone.tv1player.p2p

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.dorsaren.OriginServer
import com.dorsaren.sdk.TeleportDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSourceUtil
import com.google.android.exoplayer2.upstream.DataSpec
import kotlin.random.Random
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration

@RunWith(RobolectricTestRunner::class)
class TeleportInstanceHolderTest {

    private val origin = OriginServer()

    @After
    fun tearDown() {
        TeleportInstanceHolder.release()
        origin.stop()
    }

    @Test
    fun streamLoadsThroughTeleportDataSourceByteForByte() {
        val playlist = "#EXTM3U\n#EXT-X-TARGETDURATION:6\n#EXTINF:6.0,\nsegment1.ts\n".toByteArray()
        val segment = Random(1).nextBytes(300_000)
        origin.files["/live/index.m3u8"] = playlist
        origin.files["/live/segment1.ts"] = segment
        origin.files["/teleport.js"] = "".toByteArray()

        val factory = TeleportInstanceHolder.getTeleportDataSourceFactory(
            ValvoroTeleportConfiguration("key", origin.url("/teleport.js")),
            { 0L },
            ApplicationProvider.getApplicationContext()
        )

        assertTrue(factory.createDataSource() is TeleportDataSource)
        assertArrayEquals(playlist, read(factory, origin.url("/live/index.m3u8")))
        assertArrayEquals(segment, read(factory, origin.url("/live/segment1.ts")))
    }

    private fun read(factory: DataSource.Factory, url: String): ByteArray {
        val dataSource = factory.createDataSource()
        try {
            dataSource.open(DataSpec(Uri.parse(url)))
            return DataSourceUtil.readToEnd(dataSource)
        } finally {
            dataSource.close()
        }
    }
}

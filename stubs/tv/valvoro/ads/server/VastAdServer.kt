/*
 * Stand-in for the ad server, which can't be had here: a small HTTP server on this machine that
 * serves its own VAST documents and media file and records every tracking hit. The SDKs reach it
 * through their own settings (the VAST or TVIS URL they are given); the hosts the code names are
 * never called.
 *
 *   /vast/inline   an inline linear ad: impression, quartile tracking and a media file
 *   /vast/wrapper  a wrapper that points to /vast/inline and adds its own impression
 *   /vast/empty    a VAST answer without ads, with an error URL
 *   /tvis          a non-linear (overlay) ad with an HTML resource, for TvisSDK
 *   /media/ad.wav  the media file: silence, as long as the inline ad's Duration
 *   /track/<name>  records the hit, with its query; see [hits]
 * Any other path answers 404 with a plain-text body, which is no XML.
 */
package tv.valvoro.ads.server

import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.util.concurrent.CopyOnWriteArrayList

class VastAdServer(port: Int = 0) : NanoHTTPD("127.0.0.1", port) {
    private val recorded = CopyOnWriteArrayList<String>()
    private val served = CopyOnWriteArrayList<String>()

    /** The paths of the VAST documents asked for, in order. */
    val vastRequests: List<String>
        get() = served.toList()

    /** Tracking hits in the order they came, as "name" or "name?query". */
    val hits: List<String>
        get() = recorded.toList()

    val baseUrl: String
        get() = "http://127.0.0.1:$listeningPort"

    fun url(path: String) = baseUrl + path

    override fun serve(session: IHTTPSession): Response {
        val path = session.uri
        if (path.startsWith("/vast/")) served.add(path)
        return when {
            path == "/vast/inline" -> xml(inlineVast())
            path == "/vast/wrapper" -> xml(wrapperVast())
            path == "/vast/empty" -> xml(emptyVast())
            path == "/tvis" -> xml(tvisVast())
            path == "/media/ad.wav" -> wav()
            path.startsWith("/track/") -> {
                val query = session.queryParameterString
                recorded.add(path.removePrefix("/track/") + if (query.isNullOrEmpty()) "" else "?$query")
                newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "")
            }
            else -> newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found: $path")
        }
    }

    private fun xml(body: String) = newFixedLengthResponse(Response.Status.OK, "application/xml", body)

    private fun track(name: String) = url("/track/$name")

    private fun inlineVast() = """
        <?xml version="1.0" encoding="UTF-8"?>
        <VAST version="3.0">
          <Ad id="inline-ad">
            <InLine>
              <AdSystem>stand-in</AdSystem>
              <AdTitle>Stand-in ad</AdTitle>
              <Error><![CDATA[${track("error")}?code=[ERRORCODE]]]></Error>
              <Impression><![CDATA[${track("impression")}]]></Impression>
              <Creatives>
                <Creative>
                  <Linear>
                    <Duration>00:00:0$MEDIA_SECONDS</Duration>
                    <TrackingEvents>
                      <Tracking event="start"><![CDATA[${track("start")}]]></Tracking>
                      <Tracking event="firstQuartile"><![CDATA[${track("firstQuartile")}]]></Tracking>
                      <Tracking event="midpoint"><![CDATA[${track("midpoint")}]]></Tracking>
                      <Tracking event="thirdQuartile"><![CDATA[${track("thirdQuartile")}]]></Tracking>
                      <Tracking event="complete"><![CDATA[${track("complete")}]]></Tracking>
                    </TrackingEvents>
                    <MediaFiles>
                      <MediaFile delivery="progressive" type="video/mp4" width="640" height="360" bitrate="128"><![CDATA[${url("/media/ad.wav")}]]></MediaFile>
                    </MediaFiles>
                  </Linear>
                </Creative>
              </Creatives>
            </InLine>
          </Ad>
        </VAST>
    """.trimIndent()

    private fun wrapperVast() = """
        <?xml version="1.0" encoding="UTF-8"?>
        <VAST version="3.0">
          <Ad id="wrapper-ad">
            <Wrapper>
              <AdSystem>stand-in</AdSystem>
              <VASTAdTagURI><![CDATA[${url("/vast/inline")}]]></VASTAdTagURI>
              <Impression><![CDATA[${track("wrapper-impression")}]]></Impression>
            </Wrapper>
          </Ad>
        </VAST>
    """.trimIndent()

    private fun emptyVast() = """
        <?xml version="1.0" encoding="UTF-8"?>
        <VAST version="3.0">
          <Error><![CDATA[${track("error")}?code=[ERRORCODE]]]></Error>
        </VAST>
    """.trimIndent()

    private fun tvisVast() = """
        <?xml version="1.0" encoding="UTF-8"?>
        <VAST version="3.0">
          <Ad id="tvis-ad">
            <InLine>
              <AdSystem>stand-in</AdSystem>
              <Impression><![CDATA[${track("tvis-impression")}]]></Impression>
              <Creatives>
                <Creative>
                  <NonLinearAds>
                    <NonLinear width="640" height="120" scalable="1" minSuggestedDuration="00:00:0$TVIS_SECONDS">
                      <IFrameResource><![CDATA[${url("/tvis/banner.html")}]]></IFrameResource>
                    </NonLinear>
                  </NonLinearAds>
                </Creative>
              </Creatives>
              <Extensions>
                <Extension type="TVISIFrameTopInPlayerPercents">80</Extension>
                <Extension type="TVISIFrameHeightInPlayerPercents">20</Extension>
              </Extensions>
            </InLine>
          </Ad>
        </VAST>
    """.trimIndent()

    /** Mono 16-bit PCM silence at 8 kHz, [MEDIA_SECONDS] long. */
    private fun wav(): Response {
        val rate = 8000
        val dataSize = rate * 2 * MEDIA_SECONDS
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).apply {
            writeBytes("RIFF"); writeInt(Integer.reverseBytes(36 + dataSize)); writeBytes("WAVE")
            writeBytes("fmt "); writeInt(Integer.reverseBytes(16))
            writeShort(java.lang.Short.reverseBytes(1).toInt()); writeShort(java.lang.Short.reverseBytes(1).toInt())
            writeInt(Integer.reverseBytes(rate)); writeInt(Integer.reverseBytes(rate * 2))
            writeShort(java.lang.Short.reverseBytes(2).toInt()); writeShort(java.lang.Short.reverseBytes(16).toInt())
            writeBytes("data"); writeInt(Integer.reverseBytes(dataSize))
            write(ByteArray(dataSize))
        }
        val data = bytes.toByteArray()
        return newFixedLengthResponse(Response.Status.OK, "audio/wav", ByteArrayInputStream(data), data.size.toLong())
    }

    companion object {
        const val MEDIA_SECONDS = 2
        const val TVIS_SECONDS = 2
    }
}

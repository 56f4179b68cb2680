/*
 * Builds a minimal HTML body that loads the configured script, plus a fixed base URL to load it
 * under.
 */
package com.dorsaren.core.webview

import com.dorsaren.core.TeleportConfiguration

class HtmlPageProvider(private val configuration: TeleportConfiguration) {
    fun getPage() = """
            <body>
            <script src="${configuration.scriptUri}"></script>
            </body>
        """.trimIndent()

    fun getBaseUrl() = "https://cdn.provider.example/"

}

/*
 * Reads an HLS text playlist from a stream and turns it into either a master playlist of variants
 * or a media playlist of segments. parse skips to the #EXTM3U header, then reads lines until a tag
 * reveals the kind. Every line it reads is queued, so the chosen parser sees those lines again
 * before pulling more from the same reader. Both parsers resolve relative references against
 * baseUrl combined with the playlist uri, and record relative URI="..." attributes from tag lines
 * as media tags. They also rewrite the authority of absolute URL lines in the reader's cached text
 * to replacementPrefix, so the returned playlist carries that rewritten content.
 */
package com.dorsaren.sdk.playlists.hls;

import android.net.Uri;

import com.dorsaren.sdk.model.SegmentType;
import com.dorsaren.sdk.playlists.Id;
import com.dorsaren.sdk.playlists.PlaylistContract;
import com.dorsaren.sdk.playlists.dash.UriUtil;
import com.dorsaren.sdk.playlists.exceptions.ParserException;
import com.dorsaren.sdk.playlists.exceptions.UnrecognizedInputFormatException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class HlsPlaylistParser {

    private static final Pattern mediaTypePattern = Pattern.compile("TYPE=[A-Z]*");
    private static final Pattern bandwidthPattern = Pattern.compile("BANDWIDTH=(\\d+)\\b");
    private static final Pattern extInfPattern = Pattern.compile("#EXTINF:([\\d\\.]+)\\b");
    private static final Pattern targetDurationPattern = Pattern.compile("#EXT-X-TARGETDURATION:(\\d+)\\b");
    private static final Pattern resolutionPattern = Pattern.compile("RESOLUTION=(\\d+x\\d+)");
    private static final Pattern uriPattern = Pattern.compile("URI=\"(.+?)\"");

    /**
     * Text that replaces the authority of absolute URL lines in the cached playlist content.
     */
    private String replacementPrefix;
    private Uri baseUri;
    /**
     * Base for URL resolution; each parser combines it with the playlist uri, so an absolute uri
     * overrides it entirely.
     */
    private URL baseUrl;

    HlsPlaylistParser(final String replacementPrefix, final Uri baseUri) {
        this.replacementPrefix = replacementPrefix;
        this.baseUri = baseUri;
        try {
            this.baseUrl = new URL(baseUri.toString());
        } catch (MalformedURLException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Url: ");
            sb.append(baseUri);
            sb.append("\n");
            sb.append(e.getMessage());
        }
    }

    /**
     * Reads the single capture group as an int; a digit run too long for an int, such as
     * BANDWIDTH=9999999999, throws NumberFormatException rather than ParserException.
     */
    private static int parseIntAttribute(String line, Pattern pattern) throws ParserException {
        return Integer.parseInt(requireAttribute(line, pattern));
    }

    /**
     * Optional lookup: returns the first group of the first match, or an empty string when nothing
     * matches.
     */
    private static String findAttribute(String line, Pattern pattern) {
        Matcher m = pattern.matcher(line);
        return m.find() ? m.group(1) : "";
    }

    /**
     * Mandatory lookup: succeeds only when the pattern matches and has exactly one capture group,
     * otherwise throws ParserException naming the pattern and the line.
     */
    private static String requireAttribute(String line, Pattern pattern) throws ParserException {
        Matcher m = pattern.matcher(line);
        if (m.find() && m.groupCount() == 1) {
            return m.group(1);
        } else {
            throw new ParserException("Couldn't match " + pattern.pattern() + " in " + line);
        }
    }


    /**
     * Bandwidth, resolution and type are picked up from tag lines and applied to the next non-tag
     * line, which becomes a variant; they are not reset between variants, so a variant whose tag
     * lacks RESOLUTION keeps the previous width and height.
     */
    private MasterHlsPlaylist parseMasterPlaylist(final Uri uri, final CacheLastLineBufferedReader reader, final Queue<String> extraLines) throws IOException {

        URL masterPlaylistUrl = new URL(baseUrl, uri.toString());
        ConcurrentHashMap<Id, HlsVariant> variants = new ConcurrentHashMap<>();
        ConcurrentHashMap<Id, Uri> mediaTags = new ConcurrentHashMap<>();
        // The authority starts as the base uri's, built from scheme, host and port when
        // REGEX_AUTHORITY finds nothing; an absolute variant line later replaces it.
        Matcher matcher = PlaylistContract.REGEX_AUTHORITY.matcher(baseUri.toString());
        String authority;
        if (matcher.find()) {
            authority = matcher.group();
        } else {
            authority = baseUri.getScheme() + "://" + baseUri.getHost() + ":" + baseUri.getPort();
        }
        int baseBitrate = 0;
        int width = -1;
        int height = -1;
        String type = "UNKNOWN";
        int varinatNumer = 0;
        while (true) {
            String variantLine;
            // Lines queued by parse are consumed first so the identifying tag line is not lost.
            if (extraLines.isEmpty()) {
                variantLine = reader.readLine();
            } else {
                variantLine = extraLines.poll();
            }
            if (variantLine == null) {
                break;
            }
            if (variantLine.startsWith("#")) {
                // Any tag carrying URI="..." with a relative value is recorded, keyed by Id, after
                // resolving against the master playlist URL; absolute values are skipped.
                Matcher uriMather = uriPattern.matcher(variantLine);
                if (uriMather.find()) {
                    String uriStr = findAttribute(variantLine, uriPattern);
                    if (!UriUtil.isAbsolute(uriStr)) {
                        Uri resolvedUri = UriUtil.resolveToUri(masterPlaylistUrl.toString(), uriStr);
                        mediaTags.put(Id.fromUri(resolvedUri), resolvedUri);
                    }
                }
                if (variantLine.startsWith("#EXT-X-STREAM-INF")) {
                    // BANDWIDTH is required on a stream tag; without it the whole parse aborts
                    // with ParserException.
                    baseBitrate = parseIntAttribute(variantLine, bandwidthPattern);
                    String resolution = findAttribute(variantLine, resolutionPattern);
                    if (!resolution.isEmpty()) {
                        // "1280x720" splits into width 1280 and height 720.
                        String[] split = resolution.split("x");
                        if (split.length > 0) {
                            width = Integer.parseInt(split[0]);
                            height = Integer.parseInt(split[1]);
                        }
                    }

                } else if (variantLine.startsWith("#EXT-X-MEDIA")) {
                    // VIDEO is the value kept whenever requireAttribute throws for the TYPE
                    // attribute.
                    type = "VIDEO";
                    try {
                        type = requireAttribute(variantLine, mediaTypePattern);
                    } catch (ParserException e) {
                    }
                }
            } else if (!variantLine.isEmpty()) {
                Matcher matcherUrl = REGEX_AUTHORITY_MATCHER(variantLine);
                URL url;
                if (matcherUrl.find()) {
                    authority = matcherUrl.group();
                    // absolute URL: its authority is rewritten in the cached playlist text
                    String newUrl = matcherUrl.replaceFirst(replacementPrefix);
                    url = new URL(variantLine);
                    // Replaces the reader's most recently read line, so this must happen before
                    // another readLine.
                    reader.replaceLastLine(newUrl);
                } else {
                    url = new URL(masterPlaylistUrl, variantLine);
                }
                // Variant ids are sequential strings "0", "1", ... in the order URI lines appear;
                // type must name a SegmentType constant or valueOf throws
                // IllegalArgumentException.
                HlsVariant variant = new HlsVariant(Integer.toString(varinatNumer), url.toString(),
                        baseBitrate, SegmentType.valueOf(type), height, width);
                // Keyed by URL identity, so a repeated URL overwrites the earlier variant while
                // the counter still advances.
                variants.put(Id.fromURL(url), variant);
                varinatNumer++;
            }
        }
        // The content is the reader's cached text, including rewritten lines; 0 marks a master
        // playlist, matching the 1 passed for media playlists.
        return new MasterHlsPlaylist(uri.toString(), 0, variants, authority, reader.getContent(), mediaTags);
    }

    private static Matcher REGEX_AUTHORITY_MATCHER(String input) {
        return PlaylistContract.REGEX_AUTHORITY.matcher(input);
    }

    /**
     * Every non-empty, non-tag line becomes a segment; tags contribute only their relative URI
     * attributes, and EXTINF durations are not read here.
     */
    private MediaHlsPlaylist parseMediaPlaylist(final Uri uri, final CacheLastLineBufferedReader reader, final Queue<String> extraLines) throws IOException {

        ConcurrentHashMap<Id, HlsSegment> segments = new ConcurrentHashMap<>();
        ConcurrentHashMap<Id, Uri> mediaTags = new ConcurrentHashMap<>();
        URL mediaPlaylistUrl = new URL(baseUrl, uri.toString());


        Matcher matcher = PlaylistContract.REGEX_AUTHORITY.matcher(baseUri.toString());
        String authority;
        if (matcher.find()) {
            authority = matcher.group();
        } else {
            authority = baseUri.getScheme() + "://" + baseUri.getHost() + ":" + baseUri.getPort();
        }
        while (true) {
            String line;
            if (extraLines.isEmpty()) {
                line = reader.readLine();
            } else {
                line = extraLines.poll();
            }
            if (line == null) {
                break;
            }
            if (line.isEmpty()) {
                continue;
            }
            if (!line.startsWith("#")) {

                Matcher matcherUrl = PlaylistContract.REGEX_AUTHORITY.matcher(line);
                URL url;
                if (matcherUrl.find()) {
                    url = new URL(line);
                    String newUrl = matcherUrl.replaceFirst(replacementPrefix);
                    reader.replaceLastLine(newUrl);
                } else {
                    url = new URL(mediaPlaylistUrl, line);
                }
                HlsSegment segment = new HlsSegment(url.toString());
                // Duplicate segment URLs collapse into one entry.
                segments.put(Id.fromURL(url), segment);
            } else {
                Matcher uriMather = uriPattern.matcher(line);
                if (uriMather.find()) {
                    String uriStr = findAttribute(line, uriPattern);
                    if (!UriUtil.isAbsolute(uriStr)) {
                        Uri resolvedUri = UriUtil.resolveToUri(mediaPlaylistUrl.toString(), uriStr);
                        mediaTags.put(Id.fromUri(resolvedUri), resolvedUri);
                    }
                }
            }
        }
        return new MediaHlsPlaylist(uri.toString(), 1, authority, segments,
                reader.getContent(), mediaTags);
    }


    /**
     * The reader is handed to the chosen parser, which reads it to the end; the stream is not
     * closed here.
     */
    HlsPlaylist parse(InputStream inputStream, final Uri uri) throws IOException {
        CacheLastLineBufferedReader reader = new CacheLastLineBufferedReader(new InputStreamReader(inputStream));

        // Everything before the first line containing #EXTM3U is discarded; a stream without it is
        // rejected.
        boolean foundExtM3u = hasExtM3uHeader(reader);
        if (!foundExtM3u) {
            throw new UnrecognizedInputFormatException("В заголовке нет тега #EXTM3U ", uri);
        }

        Queue<String> extraLines = new LinkedList<>();

        String line;

        while((line = reader.readLine()) != null) {
            // Only lines read here are trimmed; lines the sub-parsers read themselves are used as
            // they are.
            line = line.trim();
            extraLines.add(line);
            // The first of these tags decides the kind: a stream-info tag means master, a
            // target-duration or segment-duration tag means media; earlier lines stay queued for
            // that parser.
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                return parseMasterPlaylist(uri, reader, extraLines);
            } else if (line.startsWith("#EXT-X-TARGETDURATION") || line.startsWith("#EXTINF")) {
                return parseMediaPlaylist(uri, reader, extraLines);
            }
        }
        // Reached when the stream ends before any identifying tag.
        throw new ParserException("Failed to handle the playlist, could not identify any tags.");
    }
    /**
     * Returns true at the first line containing the header, leaving the reader just past it;
     * contains also accepts the header preceded by other text.
     */
    private static boolean hasExtM3uHeader(BufferedReader reader) throws IOException {
        String line;
        do {
            line = reader.readLine();
            if (line == null) {
                return false;
            }
        } while(!line.contains("#EXTM3U"));

        return true;
    }
}

/*
 * Reads and writes ErrorBody as JSON with Moshi, using adapters that are built once for the keys
 * code, message, data and details. fromJson records in a bit mask which keys appeared, then uses
 * the plain constructor if all four did, or else a cached reflective one that applies defaults.
 */
package ru.zallalin.androidmobile.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.zallalin.androidmobile.models.api_models.ErrorData
import ru.zallalin.androidmobile.models.api_models.ErrorDetails

@Suppress("unused")
public class ErrorBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ErrorBody>() {
  /**
   * selectName returns a key's index in this list, from 0 to 3, which picks the branch in
   * fromJson, or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code",
      "message",
      "data",
      "details")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  private val nullableErrorDataAdapter: JsonAdapter<ErrorData?> = moshi.adapter(ErrorData::class.java,
      emptySet(), "data")

  private val nullableErrorDetailsAdapter: JsonAdapter<ErrorDetails?> =
      moshi.adapter(ErrorDetails::class.java, emptySet(), "details")

  /**
   * Looked up on the first read that lacks a key, then reused; Volatile lets other threads see the
   * cached value.
   */
  @Volatile
  private var constructorRef: Constructor<ErrorBody>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ErrorBody").append(')')
  }

  override fun fromJson(reader: JsonReader): ErrorBody {
    var code: String? = null
    var message: String? = null
    var data: ErrorData? = null
    var details: ErrorDetails? = null
    // Bit set means the field was absent and the default value must be used
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          // A key that appears clears its bit even when its value is null, so an explicit null is
          // kept rather than treated as absent.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          data = nullableErrorDataAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          details = nullableErrorDetailsAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Keys other than the four are skipped along with their values, so extra fields don't
          // fail the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When all four keys are seen, bits 0 to 3 are cleared and -1 becomes 0xfffffff0; with only
    // code and message present, mask0 is 0xfffffffc and the else branch runs.
    if (mask0 == 0xfffffff0.toInt()) {
      return ErrorBody(
          code = code,
          message = message,
          data = data,
          details = details
      )
    } else {
      val localConstructor: Constructor<ErrorBody> = this.constructorRef ?:
          ErrorBody::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          ErrorData::class.java,
          ErrorDetails::class.java,
          Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with defaults; the trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(
          code,
          message,
          data,
          details,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ErrorBody?) {
    // Null is refused here; a nullSafe wrapper handles it instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("data")
    nullableErrorDataAdapter.toJson(writer, value_.data)
    writer.name("details")
    nullableErrorDetailsAdapter.toJson(writer, value_.details)
    writer.endObject()
  }

}

package ru.welsavia.channelone.tv1player.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

typealias PayloadBlock<T> = suspend () -> T

object TimeUtils {

    const val ISO_8601_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
    const val UTC_FULL_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    const val ONLY_TIME_PATTERN = "HH:mm:ss"
    const val UTC_DATE_TIME_WITHOUT_MS_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'"

    val LOCALE_RU: Locale = Locale("ru")

    private fun getUTCSimpleDateFormat(format: String): SimpleDateFormat {
        val sdf = SimpleDateFormat(format, LOCALE_RU)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf
    }

    /**
     * Получить время из милисекунд
     *
     * @return время в формате вывода [hh:mm:ss] или [mm:ss], если часов нет
     */
    fun getFormattedTime(milliseconds: Long): String {
        val formatString: String
        // Integer division drops any sub-second remainder, so 59999 ms gives 59 seconds and prints
        // "00:59".
        val totalSeconds = milliseconds / 1000
        val seconds = totalSeconds.toInt() % 60
        val totalMinutes = totalSeconds / 60
        val minutes = totalMinutes.toInt() % 60
        // Hours are not wrapped at 24, so 90000000 ms prints "25:00:00"; the hour field is shown
        // only when it is above zero.
        val hours = (totalMinutes / 60).toInt()

        formatString = if (hours > 0) {
            String.format(LOCALE_RU, "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(LOCALE_RU, "%02d:%02d", minutes, seconds)
        }
        return formatString
    }

    /**
     * Форматирование милисекунд во время UTC в формате [ONLY_TIME_PATTERN]
     */
    fun getFormattedDate(milliseconds: Long): String =
        getUTCSimpleDateFormat(ONLY_TIME_PATTERN).format(Date(milliseconds))

    /**
     * Превратить дату в заданном формате в объект типа Date
     */
    fun stringToDate(date: String?, format: String, isUtcTimeZone: Boolean): Date? =
        date?.run {
            try {
                SimpleDateFormat(format, LOCALE_RU).apply {
                    if (isUtcTimeZone) {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }
                }.parse(uppercase())
            } catch (e: ParseException) {
                Loggi.e("String to date parse error: ", e)
                null
            }
        }

    /**
     * Превратить объект типа [Date] в [String] записанный в заданном формате (Nullable)
     */
    fun dateToString(date: Date, format: String, isUtcTimeZone: Boolean = false): String? =
        try {
            SimpleDateFormat(format, LOCALE_RU).apply {
                if (isUtcTimeZone) {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
            }.format(date)
        } catch (e: Exception) {
            Loggi.e("Date to string format error: ", e)
            null
        }

    /**
     * Превратить объект типа [Date] в [String] записанный в заданном формате
     */
    fun dateToStringNotNullable(date: Date, format: String, isUtcTimeZone: Boolean = false): String {
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe and
        // this object is shared.
        val sdf = SimpleDateFormat(format, LOCALE_RU)
        // The fallback text is formatted before the UTC zone is set, so it uses the default zone
        // even when isUtcTimeZone is true.
        val todayDate = sdf.format(Date())
        return try {
            sdf.apply {
                if (isUtcTimeZone) {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
            }.format(date)
        } catch (e: Exception) {
            Loggi.e("Date to string format error: ", e)
            todayDate
        }
    }

    /**
     * Превратить строку с датой/временем в формате UTC в формат UMS для сервера
     */
    fun fullUtcDateToMills(date: String): String? =
        stringToDate(date, UTC_FULL_DATE_PATTERN, true)?.let {
            // The result is epoch milliseconds as a plain decimal string, for example "1000" for
            // one second after the epoch.
            String.format(LOCALE_RU, "%d", it.time)
        }

    /**
     * Получить текущий UTC datetime как [Date] со сдвигом на 3 часа
     */
    fun getUTCdatetimeAsDate(): Date? = stringUTCDateToDate(getUTCdatetimeAsString())

    /**
     * Получить время переданной даты в формате [ONLY_TIME_PATTERN]
     */
    fun getFormatedDatetimeAsString(date: Date): String =
        SimpleDateFormat(ONLY_TIME_PATTERN, LOCALE_RU).format(date)

    /**
     * Получить текущий UTC datetime в UMS формате [UTC_FULL_DATE_PATTERN]
     */
    private fun getUTCdatetimeAsString(): String =
        SimpleDateFormat(UTC_FULL_DATE_PATTERN, LOCALE_RU).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date())

    /**
     * Функция для измерения времени работы блока [payload].
     *
     * Возвращает [Long] в милисекундах
     */
    suspend inline fun measureTimeInSec(payload: PayloadBlock<Unit>): Long {
        val startTime = System.currentTimeMillis()
        payload()
        val finishTime = System.currentTimeMillis()
        return finishTime - startTime
    }

    /**
     * Перевод строки даты в объект типа [Date].
     *
     * P.S. сразу добавляем 3 часа к результату
     */
    private fun stringUTCDateToDate(strDate: String): Date? =
        try {
            // This formatter has no UTC zone set, so the 'Z' suffix is only matched as a literal
            // and the text is read as local time.
            SimpleDateFormat(UTC_FULL_DATE_PATTERN, LOCALE_RU)
                .parse(strDate)
                .let { dateTime ->
                    Calendar.getInstance().apply {
                        if (dateTime != null) {
                            time = dateTime
                        }
                        // Three hours are always added, even when parsing yields null and the
                        // calendar still holds the current time.
                        add(Calendar.HOUR, 3)
                    }.time
                }
        } catch (e: ParseException) {
            Loggi.e("DATE_PARSING", e)
            null
        }

    /**
     * Перевод милисекунд в секунды для [Long]
     */
    fun Long.msToSeconds() = this / 1000

    /**
     * Перевод секунд в милисекунды для [Long]
     */
    fun Long.secondsToMs() = this * 1000
}

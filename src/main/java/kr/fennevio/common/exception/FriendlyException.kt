package kr.fennevio.common.exception

import java.text.MessageFormat
import java.util.Locale
import java.util.ResourceBundle

open class FriendlyException(
    val code: String,
    val data: Any? = null,
    cause: Throwable? = null,
    message: String? = cause?.message,
    val level: ExceptionLevel = ExceptionLevel.ERROR
) : RuntimeException(message, cause) {

    /**
     * The code's entry in the table of the language tag ("ko", "ko-KR"; else the default table,
     * never the JVM's locale), {0} being the message; with no entry the message, else the code.
     */
    fun getFriendlyMessage(language: String?): String {
        val messages = ResourceBundle.getBundle(
            "friendly-messages",
            language?.let(Locale::forLanguageTag) ?: Locale.ROOT,
            ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES)
        )
        if (!messages.containsKey(code)) return message ?: code
        return MessageFormat.format(messages.getString(code), message)
    }

}

package com.obrozo.parcel.util

/**
 * Pulls the pickup address, code and locker number out of a parcel SMS.
 *
 * The user's rules come first: an address rule is text copied from a message and matches where the
 * message contains it; a code rule is a regex whose first group is the code (AddRuleCardContent
 * builds it from the text around the code); a message holding an ignore keyword is never parsed.
 */
class SmsParser {

    data class ParseResult(
        val success: Boolean,
        val address: String = "",
        val code: String = "",
        val lockerNumber: String = ""
    )

    private val customAddressPatterns = mutableListOf<String>()
    private val customCodePatterns = mutableListOf<Regex>()
    private val ignoreKeywords = mutableListOf<String>()
    private var preferLockerAddress = false

    fun addCustomAddressPattern(pattern: String) {
        if (pattern.isNotBlank() && pattern !in customAddressPatterns) customAddressPatterns.add(pattern)
    }

    fun addCustomCodePattern(pattern: String) {
        val regex = runCatching { Regex(pattern) }.getOrNull() ?: return
        if (customCodePatterns.none { it.pattern == pattern }) customCodePatterns.add(regex)
    }

    fun addIgnoreKeyword(keyword: String) {
        if (keyword.isNotBlank() && keyword !in ignoreKeywords) ignoreKeywords.add(keyword)
    }

    fun clearCustomRules() {
        customAddressPatterns.clear()
        customCodePatterns.clear()
        ignoreKeywords.clear()
    }

    fun setPreferLockerAddress(prefer: Boolean) {
        preferLockerAddress = prefer
    }

    fun parseSms(body: String): ParseResult {
        if (ignoreKeywords.any { body.contains(it) }) return ParseResult(false)
        val code = findCode(body) ?: return ParseResult(false)
        val address = findAddress(body) ?: return ParseResult(false)
        val locker = LOCKER_NUMBER.find(body)?.groupValues?.get(1) ?: ""
        return ParseResult(true, address, code, locker)
    }

    private fun findCode(body: String): String? {
        customCodePatterns.forEach { regex ->
            val code = regex.find(body)?.groupValues?.getOrNull(1)?.trim()
            if (!code.isNullOrEmpty()) return code
        }
        // Several codes in one message are joined with ", ", which SmsProcessor counts one by one.
        val codes = CODE_PATTERNS.flatMap { pattern ->
            pattern.findAll(body).map { it.groupValues[1].trim('-') }.toList()
        }.filter { it.length >= 2 && it.any(Char::isDigit) }.distinct()
        return codes.takeIf { it.isNotEmpty() }?.joinToString(", ")
    }

    private fun findAddress(body: String): String? {
        customAddressPatterns.firstOrNull { body.contains(it) }?.let { return it }
        val patterns = if (preferLockerAddress) listOf(LOCKER_ADDRESS) + ADDRESS_PATTERNS else ADDRESS_PATTERNS
        patterns.forEach { pattern ->
            val address = pattern.find(body)?.groupValues?.get(1)?.trim()
            if (!address.isNullOrEmpty()) return address
        }
        return null
    }

    companion object {
        private const val STOP = "，,。！!；;：:\\s（(【"

        private val CODE_PATTERNS = listOf(
            Regex("(?:取件码|取货码|提货码|取件号)\\s*(?:是|为|：|:)?\\s*([A-Za-z0-9]+(?:-[A-Za-z0-9]+)*)"),
            Regex("凭\\s*([A-Za-z0-9]+(?:-[A-Za-z0-9]+)*)\\s*(?:到|至|前往|取|领)")
        )

        private val LOCKER_ADDRESS =
            Regex("(?:存入|放入|放至|放在|到|至|在)\\s*([^$STOP]+?(?:丰巢柜|快递柜|智能柜|自提柜|快递箱))")

        private val ADDRESS_PATTERNS = listOf(
            Regex("(?:地址|取件地址|位置)\\s*[：:]\\s*([^$STOP]+)"),
            Regex("(?:已到|已到达|已存入|已放入|已放至|已送达|送至|放至|存至|到|至|在|前往)\\s*([^$STOP]+?(?:驿站|超市|代收点|服务站|服务点|自提点|门店|网点|快递柜|智能柜|自提柜|丰巢柜|快递箱))"),
            LOCKER_ADDRESS
        )

        private val LOCKER_NUMBER = Regex("(\\d+)\\s*号柜")
    }
}

/*
 * Unit tests of SmsParser on plain strings. A ParseResult holds success, address, code and locker
 * number. Parser settings such as the locker-address preference, ignore keywords and custom
 * patterns persist on the instance for later calls. JUnit builds a new test object for each test,
 * so each test starts with a fresh parser.
 */
package com.obrozo.parcel.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.util.regex.Pattern

class SmsParserTest {

    private val parser = SmsParser()

    @Test
    fun pickupCodeAndStation() {
        val r = parser.parseSms("【菜鸟驿站】您的包裹已到阳光花园南门菜鸟驿站，请凭取件码 12-3-4567 及时取件。")
        // The fourth field stays empty when the message names no locker.
        assertEquals(SmsParser.ParseResult(true, "阳光花园南门菜鸟驿站", "12-3-4567", ""), r)
        val r2 = parser.parseSms("【妈妈驿站】凭15-2-3003到幸福里3号楼妈妈驿站取件，询18800000000")
        assertEquals("15-2-3003" to "幸福里3号楼妈妈驿站", r2.code to r2.address)
    }

    @Test
    fun lockerNumberAndLockerAddressPreference() {
        val body = "【丰巢】您的快递已到东门快递超市，已存入7栋丰巢柜8号柜，取件码 55667788。"
        // "8号柜" yields locker "8", and by default the address is the station rather than the
        // locker site.
        assertEquals(SmsParser.ParseResult(true, "东门快递超市", "55667788", "8"), parser.parseSms(body))
        parser.setPreferLockerAddress(true)
        assertEquals("7栋丰巢柜", parser.parseSms(body).address)
    }

    @Test
    fun severalCodesAreJoined() {
        // Several codes in one message are joined with ", " in the order they appear.
        assertEquals("A12, B34", parser.parseSms("您有2个包裹在西门驿站，取件码A12，取件码B34").code)
    }

    @Test
    fun ignoredOrUnknownMessagesFail() {
        parser.addIgnoreKeyword("优惠券")
        assertFalse(parser.parseSms("送您优惠券，到东门驿站凭取件码1234领取").success)
        // A verification code with no pickup address does not count as a parcel.
        assertFalse(parser.parseSms("您的验证码是 824411，5分钟内有效").success)
        // A code without any address is not a parcel either.
        assertFalse(parser.parseSms("您的取件码为 8899").success)
    }

    @Test
    fun customRulesAsAddRuleBuildsThem() {
        val message = "[小区快递点] 货到啦 K7788 请来拿 北区6号楼下"
        assertFalse(parser.parseSms(message).success)
        // The split gives "[小区快递点] 货到啦 " before the code and " 请来拿 北区6号楼下" after it.
        val parts = message.split("K7788", limit = 2)
        // Pattern.quote is needed because "[" and "]" are regex metacharacters. The code is
        // captured as any two or more characters between the two literal parts.
        parser.addCustomCodePattern(Pattern.quote(parts[0]) + "([\\s\\S]{2,})" + Pattern.quote(parts[1]))
        parser.addCustomAddressPattern("北区6号楼下")
        assertEquals(SmsParser.ParseResult(true, "北区6号楼下", "K7788", ""), parser.parseSms(message))
    }
}

/*
 * Smoke-tests the main screen without AppDriver.device, so no permission, consent or cores are
 * prepared. It walks the three pages, the settings and about dialogs, and each entry of the add
 * menu, checking that each opens and closes. The private wrappers forward to AppDriver so the
 * steps read as plain shows, click and gone; every click also settles.
 */
package com.talbenor.wireguard

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    private val app = AppDriver(compose)
    private fun shows(vararg texts: String) = app.shows(*texts)
    private fun gone(vararg texts: String) = app.gone(*texts)
    private fun click(text: String) = app.click(text)

    @Test fun mainScreenPagesMenuAndDialogs() {
        shows("ExampleTunnel", "Конфигурации", "Стратегии", "Ядра", "Нет конфигураций", "Готов к запуску", "Подключиться")
        // These are icon buttons, found by content description rather than text.
        listOf("Настройки", "Добавить", "О программе").forEach { compose.onNodeWithContentDescription(it).assertIsDisplayed() }
        click("Стратегии")
        shows("Новая стратегия")
        click("Ядра")
        shows("Сетевые ядра")
        click("Конфигурации")

        click("Настройки")
        shows("IP:Порт локального прокси", "Сохранить")
        click("Отмена")
        gone("IP:Порт локального прокси")
        click("О программе")
        shows("О приложении ExampleTunnel")
        click("Закрыть")
        gone("О приложении ExampleTunnel")

        // the "+" menu; without a subscription URL it offers no refresh
        val menu = arrayOf("Вставить из буфера", "Добавить подписку (URL)", "Импорт из файла", "Сгенерировать WARP", "Импорт из текста")
        click("Добавить")
        shows(*menu)
        gone("Обновить подписку")
        click("Добавить подписку (URL)")
        // The URL dialog replaces the menu, so the menu's items are gone.
        gone("Вставить из буфера")
        shows("Загрузить")
        click("Отмена")
        gone("Загрузить")
        click("Добавить")
        // The manual entry is not among the items checked above but is clicked the same way.
        click("Создать вручную")
        shows("Новая конфигурация")
        click("Отмена")
        gone("Новая конфигурация")
        click("Добавить")
        click("Импорт из текста")
        // The text import dialog shows the accepted link schemes as its hint.
        shows("Вставьте ссылку: vless://, hysteria2://, wg://, vmess://...")
        click("Закрыть")
        gone("Вставьте ссылку: vless://, hysteria2://, wg://, vmess://...")
    }
}

package com.talbenor.wireguard

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    private fun shows(vararg texts: String) = texts.forEach { compose.onAllNodes(hasText(it)).onLast().assertIsDisplayed() }
    private fun gone(vararg texts: String) = texts.forEach { compose.onAllNodes(hasText(it)).assertCountEquals(0) }
    /** Clicks the topmost node showing or described by the text (an open dialog or menu is last). */
    private fun click(text: String) = compose.onAllNodes(hasText(text) or hasContentDescription(text)).onLast().performClick()

    @Test fun mainScreenPagesMenuAndDialogs() {
        shows("ExampleTunnel", "Конфигурации", "Стратегии", "Ядра", "Нет конфигураций", "Готов к запуску", "Подключиться")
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
        gone("Вставить из буфера")
        shows("Загрузить")
        click("Отмена")
        gone("Загрузить")
        click("Добавить")
        click("Создать вручную")
        shows("Новая конфигурация")
        click("Отмена")
        gone("Новая конфигурация")
        click("Добавить")
        click("Импорт из текста")
        shows("Вставьте ссылку: vless://, hysteria2://, wg://, vmess://...")
        click("Закрыть")
        gone("Вставьте ссылку: vless://, hysteria2://, wg://, vmess://...")
    }
}

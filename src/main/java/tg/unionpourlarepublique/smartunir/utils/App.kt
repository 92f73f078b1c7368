/*
 * Holds app-wide constants on the Application subclass: an HTML description of the point rules, a
 * time and date display pattern, a countdown address, and the request code and text used for
 * sharing.
 */
package tg.unionpourlarepublique.smartunir.utils

import android.app.Application

class App : Application() {
    companion object {
        /**
         * HTML markup, so it must be rendered as HTML rather than shown as plain text.
         */
        const val APP_DESCRIPTION = "<p>Vivez en temps réel chaque instant de la campagne. Soyez actif et cumulez des points. Faites vous distinguer:</p>            \t• Liker (1 point)<br><br>        \t• Commenter (1 point)<br><br>        \t• Partager (3 points)<br>    <p><b>Ensemble pour un Togo meilleur</b></p>"
        const val DATE_FORMAT = "HH:mm . dd MMM yy ."
        const val COUNTDOWN_URL = "https://campaign-site.example/countdown"

        const val SHARE_REQUEST_CODE = 100
        /**
         * shareApp in Extensions sends this text as the message body.
         */
        const val SHARE_CONTENT = "Merci de partager Smart-UNIR avec vos proches! Suivez et Participez à la campagne en cliquant sur le lien : http://campaign-site.example/app"
    }
}

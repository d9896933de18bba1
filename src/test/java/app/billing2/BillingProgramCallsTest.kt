/*
 * Tests the billing-program calls built with BillingFlowContinuation and BillingCallbackAction:
 * reporting details, choice info, program availability, external link launch and the information
 * dialog. Each test scripts an answer code, runs the call through the fixture and then checks the
 * result, the failure message, or the parameters the client recorded.
 */
package app.billing2

import android.app.Activity
import app.state.BillingCallbackAction
import app.state.BillingFlowContinuation
import com.android.billingclient.api.BillingChoiceInfo
import com.android.billingclient.api.BillingProgramReportingDetailsParams
import com.android.billingclient.api.GetBillingChoiceInfoParams
import com.android.billingclient.api.LaunchExternalLinkParams
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingProgramCallsTest : BillingFixture() {
  private val activity = Robolectric.buildActivity(Activity::class.java).get()

  /**
   * Builds the reporting-details call in BillingChoice mode, with the flow mode given or null.
   */
  private fun reporting(flow: BillingFlowMode?) = BillingFlowContinuation(holder, BillingMode.BillingChoice, flow, 1)

  @Test fun reportingDetailsCarryTheExternalToken() {
    answer(0)
    client.externalTransactionToken = "ext-1"
    // The result pairs the mode with the token the client returned.
    assertEquals(BillingProgramReportingDetails(BillingMode.BillingChoice, "ext-1"), run(reporting(BillingFlowMode.Alternative)))
    val params = client.requests.single() as BillingProgramReportingDetailsParams
    // With the Alternative flow the request carried 5 as billing program and 2 as developer
    // billing type.
    assertEquals(listOf(5, 2), listOf(params.billingProgram, params.developerBillingType))
  }

  @Test fun reportingDetailsFailures() {
    answer(0)
    // Code 0 with no token on the client fails with the missing-token message; a failing code
    // surfaces the answer's debug message; no held client gives the not-ready error.
    assertEquals("Missing external transaction token", failure(reporting(null)).message)
    answer(3, "unavailable")
    assertEquals("unavailable", failure(reporting(null)).message)
    holder.client = null
    assertEquals(BillingErrors.notReady.message, failure(reporting(null)).message)
  }

  private fun choiceInfo(locale: String) = Recorder().also {
    val params = GetBillingChoiceInfoParamsAndroid(BillingMode.BillingChoice, PlayBillingChoiceImageLayout.RectangularFourByOne, locale)
    // Runs the callback action with the fixture's client and returns the recorder that received
    // its completion.
    BillingCallbackAction(5, holder, params, client, 2).invoke(it)
  }

  @Test fun choiceInfoRequestSendsLayoutAndLocale() {
    answer(0)
    client.choiceInfo = BillingChoiceInfo()
    // The info object the client returned reaches the callback unchanged, checked by identity.
    assertTrue(choiceInfo("en-US").value === client.choiceInfo)
    val sent = client.requests.single() as GetBillingChoiceInfoParams
    // The layout is sent as the string RECTANGULAR_FOUR_BY_ONE and the tag en-US becomes the
    // locale with language en and country US.
    assertEquals(listOf<Any>(5, "RECTANGULAR_FOUR_BY_ONE", Locale("en", "US")), listOf(sent.billingProgram, sent.playBillingChoiceImageLayout, sent.userLocale))
  }

  @Test fun blankLocaleIsNotSentAndAFailedAnswerGoesToTheCallback() {
    // With no answer scripted the call fails, and the error text is Billing response code -2, the
    // form used when the debug message is blank.
    assertEquals("Billing response code -2", choiceInfo("  ").error?.message)
    // A blank locale string is not sent, so the request's locale is null.
    assertNull((client.requests.single() as GetBillingChoiceInfoParams).userLocale)
  }

  @Test fun programAvailability() {
    // The same check gives false before any answer is scripted and true once code 0 is, and each
    // run records 3 on the client.
    val check = BillingFlowContinuation(holder, BillingMode.ExternalOffer, 2)
    assertEquals(false, runBlocking { check.invoke(this) })
    answer(0)
    assertEquals(true, runBlocking { check.invoke(this) })
    assertEquals(listOf(3, 3), client.requests)
  }

  @Test fun externalLinkLaunch() {
    answer(0)
    val request = ExternalLinkRequest(BillingMode.ExternalOffer, ExternalLinkLaunchMode.LaunchInExternalBrowserOrApp, ExternalLinkType.LinkToDigitalContentOffer, "https://x")
    assertEquals(true, run(BillingFlowContinuation(holder, request, activity, 3)))
    val sent = client.requests.single() as LaunchExternalLinkParams
    // The request carried program 3, launch mode 1, link type 1 and the given URI.
    assertEquals(listOf<Any>(3, 1, 1, "https://x"), listOf(sent.billingProgram, sent.launchMode, sent.linkType, sent.linkUri))
    val unspecified = request.copy(launchMode = ExternalLinkLaunchMode.Unspecified)
    // The Unspecified launch mode fails before anything is sent, so the recorded request count
    // stays at 1.
    val error = failure(BillingFlowContinuation(holder, unspecified, activity, 3))
    assertEquals("Cannot launch with UNSPECIFIED launch mode", error.message)
    assertEquals(1, client.requests.size)
  }

  @Test fun programInformationDialog() {
    answer(0)
    // Unspecified mode is accepted and records 5, while ExternalOffer is refused with a message
    // naming BILLING_CHOICE.
    assertEquals(true, run(BillingFlowContinuation(holder, BillingProgramDialogRequest(BillingMode.Unspecified), activity, 5)))
    assertEquals(listOf(5), client.requests)
    val error = failure(BillingFlowContinuation(holder, BillingProgramDialogRequest(BillingMode.ExternalOffer), activity, 5))
    assertEquals("showBillingProgramInformationDialog only supports BILLING_CHOICE", error.message)
  }
}

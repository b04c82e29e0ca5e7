/*
 * Holds a request to send an SMS to a phone number as a data class, with a builder whose setters
 * each replace one field and return the same builder for chaining. build() can be called more than
 * once, each time from the current values. Nothing is checked, so missing setters leave empty
 * strings.
 */
package ctrip.android.loginbase.model.service.data

/**
 * Only messageSendCode has a default, so Java callers can use five or six arguments.
 */
public data class SendSMSReq @JvmOverloads constructor(
	val accessCode : String,
	val countryCode : String,
	val mobilePhone : String,
	val scene : String,
	val frontRiskInfo : FrontRiskInfo,
	val messageSendCode : String = ""
){
	 public class Builder {
		
		private var accessCode : String = ""
	
		private var countryCode : String = ""
	
		private var mobilePhone : String = ""
	
		private var scene : String = ""
	
		/**
		 * Created once per builder, so requests built without setFrontRiskInfo share this one
		 * instance.
		 */
		private var frontRiskInfo : FrontRiskInfo = FrontRiskInfo.Builder().build()
	
		private var messageSendCode : String = ""
	
		fun setAccessCode(accessCode : String): Builder{
			this.accessCode = accessCode
			return this
		}
		fun setCountryCode(countryCode : String): Builder{
			this.countryCode = countryCode
			return this
		}
		fun setMobilePhone(mobilePhone : String): Builder{
			this.mobilePhone = mobilePhone
			return this
		}
		fun setScene(scene : String): Builder{
			this.scene = scene
			return this
		}
		fun setFrontRiskInfo(frontRiskInfo : FrontRiskInfo): Builder{
			this.frontRiskInfo = frontRiskInfo
			return this
		}
		fun setMessageSendCode(messageSendCode : String): Builder{
			this.messageSendCode = messageSendCode
			return this
		}
		fun build(): SendSMSReq{
			// All six fields are passed by name, so reordering constructor parameters cannot swap
			// them.
			return SendSMSReq(accessCode = this.accessCode, countryCode = this.countryCode, mobilePhone = this.mobilePhone, scene = this.scene, frontRiskInfo = this.frontRiskInfo, messageSendCode = this.messageSendCode)
		}
	}
}

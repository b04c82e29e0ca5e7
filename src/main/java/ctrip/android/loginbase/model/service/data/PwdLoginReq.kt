/*
 * Holds a password login request as a data class, with a builder that gathers its fields by
 * chained calls. Each setter replaces one field and returns the same builder. build() passes the
 * current values to the constructor and can be called repeatedly. Unset fields stay as empty
 * strings, a default FrontRiskInfo or an empty map.
 */
package ctrip.android.loginbase.model.service.data

public data class PwdLoginReq @JvmOverloads constructor(
	val accessCode : String,
	val loginName : String,
	val password : String,
	val frontRiskInfo : FrontRiskInfo,
	val context : Map<String, String> = linkedMapOf()
){
	 public class Builder {
		
		private var accessCode : String = ""
	
		private var loginName : String = ""
	
		private var password : String = ""
	
		private var frontRiskInfo : FrontRiskInfo = FrontRiskInfo.Builder().build()
	
		private var context : Map<String, String> = linkedMapOf()
	
		fun setAccessCode(accessCode : String): Builder{
			this.accessCode = accessCode
			return this
		}
		fun setLoginName(loginName : String): Builder{
			this.loginName = loginName
			return this
		}
		fun setPassword(password : String): Builder{
			this.password = password
			return this
		}
		fun setFrontRiskInfo(frontRiskInfo : FrontRiskInfo): Builder{
			this.frontRiskInfo = frontRiskInfo
			return this
		}
		fun setContext(context : Map<String, String>): Builder{
			// Stores the given map itself, so later changes to a mutable map passed here show up
			// in requests built from it.
			this.context = context
			return this
		}
		fun build(): PwdLoginReq{
			return PwdLoginReq(accessCode = this.accessCode, loginName = this.loginName, password = this.password, frontRiskInfo = this.frontRiskInfo, context = this.context)
		}
	}
}

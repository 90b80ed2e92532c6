/*
 * Empty marker interface that LoginContract.Model extends; it declares no members.
 */
package com.dalsalia.protostar.login.model

interface IBaseModel {

}

/*
 * Each Account call builds a new AccountServiceImpl and hands it to the callback synchronously.
 */
package com.taltalia.core.export

import com.taltalia.core.export.service.AccountService
import com.taltalia.eye.account.AccountServiceImpl

import java.util.function.Consumer

object RouterService {

    @JvmStatic
    fun Account(callback: Consumer<AccountService>) = callback.accept(AccountServiceImpl())
}

package com.taltalia.core.export;

import com.taltalia.core.export.service.AccountService;
import com.taltalia.eye.account.AccountServiceImpl;

import java.util.function.Consumer;

/** Hands out the account module's service. */
public class RouterService {

    public static void Account(Consumer<AccountService> callback) {
        callback.accept(new AccountServiceImpl());
    }
}

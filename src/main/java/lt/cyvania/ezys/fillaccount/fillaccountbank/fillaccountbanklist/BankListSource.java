package lt.cyvania.ezys.fillaccount.fillaccountbank.fillaccountbanklist;

import java.util.ArrayList;

import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.c_2;

public interface BankListSource {
    c_2<NetworkResponse<ArrayList<Bank>>> getBanks();
}

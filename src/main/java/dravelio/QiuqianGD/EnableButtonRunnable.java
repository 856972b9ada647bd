package dravelio.QiuqianGD;

final class EnableButtonRunnable implements Runnable {
	final DravelioQiyuan qiyuan;
	
	EnableButtonRunnable(DravelioQiyuan qiyuan) {
		this.qiyuan = qiyuan;
	}
	
	@Override
	public final void run() {
		qiyuan.leftButton.setEnabled(true);
	}
}
